/*
 * Stand-in for the Sharrre jQuery plugin 1.3.4; the version that the registries serve needs a
 * buttons option on every call, which UISocialShareRenderer leaves out for some layouts. Written
 * from what that renderer calls, with only those options: share (the networks shown), buttons
 * (of which only twitter's via is used), template ('{total}' is the count), enableHover,
 * enableCounter, enableTracking (no tracking is done), hover, hide and click (callbacks given
 * the api and the options), and the api's simulateClick and openPopup. url, text and title come
 * from the element's data-url, data-text and data-title. The networks' own widgets and share
 * counts are out of reach, so the count starts at 0 and each button is a link that opens the
 * network's share page in a popup.
 */
(function ($) {
    var shareUrls = {
        googlePlus: 'https://plus.google.com/share?url={url}',
        facebook: 'https://www.facebook.com/sharer/sharer.php?u={url}&t={text}',
        twitter: 'https://twitter.com/intent/tweet?url={url}&text={text}',
        linkedin: 'https://www.linkedin.com/shareArticle?mini=true&url={url}&title={text}'
    };
    var names = { googlePlus: 'Google+', facebook: 'Facebook', twitter: 'Twitter', linkedin: 'LinkedIn' };

    function Sharrre(element, options) {
        var self = this, el = $(element);
        var o = this.options = $.extend({
            share: {}, buttons: {}, template: '', title: '', url: document.location.href, text: document.title,
            total: 0, enableHover: true, enableCounter: true, hover: $.noop, hide: $.noop, click: $.noop
        }, options, { url: el.data('url'), text: el.data('text'), title: el.data('title') });
        this.element = element;
        el.addClass('sharrre');
        if (o.enableCounter || o.template) {
            this.render();
        }
        // With neither hover nor counter, the buttons are shown at once.
        if (!o.enableHover && !o.enableCounter && !o.template) {
            this.loadButtons();
        }
        el.on('mouseenter', function () {
            if (o.enableHover && !el.find('.buttons').length) {
                self.loadButtons();
            }
            o.hover(self, o);
        }).on('mouseleave', function () {
            o.hide(self, o);
        }).on('click', function () {
            o.click(self, o);
            return false;
        });
    }

    Sharrre.prototype.render = function () {
        var o = this.options;
        $(this.element).html(o.template ? o.template.replace('{total}', o.total)
            : '<div class="box"><a class="count" href="#">' + o.total + '</a>'
                + (o.title ? '<a class="share" href="#">' + o.title + '</a>' : '') + '</div>');
    };

    Sharrre.prototype.loadButtons = function () {
        var self = this, buttons = $('<div class="buttons"></div>').appendTo(this.element);
        $.each(this.options.share, function (site, shown) {
            if (shown === true && shareUrls[site]) {
                $('<a class="button" href="#"></a>').addClass(site).text(names[site]).appendTo(buttons).on('click', function () {
                    self.openPopup(site);
                    return false;
                });
            }
        });
    };

    Sharrre.prototype.simulateClick = function () {
        this.options.total++;
        this.render();
    };

    Sharrre.prototype.openPopup = function (site) {
        var o = this.options;
        var via = site === 'twitter' && o.buttons.twitter && o.buttons.twitter.via ? '&via=' + encodeURIComponent(o.buttons.twitter.via) : '';
        window.open(shareUrls[site].replace('{url}', encodeURIComponent(o.url)).replace('{text}', encodeURIComponent(o.text)) + via,
            '', 'toolbar=0, status=0, width=900, height=500');
    };

    $.fn.sharrre = function (options) {
        return this.each(function () {
            if (!$.data(this, 'plugin_sharrre')) {
                $.data(this, 'plugin_sharrre', new Sharrre(this, options));
            }
        });
    };
})(jQuery);
