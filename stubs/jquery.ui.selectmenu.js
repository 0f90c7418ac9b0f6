/*
 * Stand-in for jQuery UI's selectmenu widget (jquery.ui.selectmenu.js), which no registry serves
 * for jQuery UI 1.10. Written from what UISelectOneMenuRenderer calls, with only those options:
 * style ('dropdown': the list opens below the button; 'popup': it opens over the button, with
 * the selected item on it), width, menuWidth, handleWidth, maxHeight (pixels), iconsWidth and
 * iconsHeight (the size of the img icons in the items) and format (a function that turns an
 * item's text into its HTML). A button and a list take the select's place; picking an item sets
 * the select's value and fires change on it.
 */
(function ($) {
    $.widget('ui.selectmenu', {
        options: {
            style: 'dropdown',
            width: null,
            menuWidth: null,
            handleWidth: 26,
            maxHeight: null,
            iconsWidth: null,
            iconsHeight: null,
            format: null
        },

        _create: function () {
            var self = this, select = this.element, o = this.options;
            this.button = $('<a class="ui-selectmenu ui-widget ui-state-default ui-corner-all" href="#"></a>')
                .append('<span class="ui-selectmenu-status"></span>', '<span class="ui-selectmenu-icon ui-icon ui-icon-triangle-1-s"></span>')
                .width(o.width || select.outerWidth())
                .insertAfter(select.hide());
            this.button.find('.ui-selectmenu-status').css('padding-right', o.handleWidth);
            this.button.find('.ui-selectmenu-icon').css('right', (o.handleWidth - 16) / 2);
            this.menu = $('<ul class="ui-selectmenu-menu ui-widget ui-widget-content ui-corner-all"></ul>').appendTo('body');
            select.find('option').each(function (index) {
                $('<li><a href="#"></a></li>').appendTo(self.menu).children().html(self._label(this))
                    .attr('data-index', index).addClass(this.disabled ? 'ui-state-disabled' : '');
            });
            this.menu.outerWidth(o.menuWidth || this.button.outerWidth());
            if (o.maxHeight) {
                this.menu.css('max-height', o.maxHeight);
            }
            this._sizeIcons(this.menu);
            this._on(this.button, {
                click: function (event) {
                    event.preventDefault();
                    this.menu.is(':visible') ? this._close() : this._open();
                }
            });
            this._on(this.menu, {
                'click a': function (event) {
                    event.preventDefault();
                    var a = $(event.currentTarget);
                    if (!a.hasClass('ui-state-disabled')) {
                        this._select(a.attr('data-index'));
                    }
                },
                'mouseenter a': function (event) {
                    $(event.currentTarget).addClass('ui-state-hover');
                },
                'mouseleave a': function (event) {
                    $(event.currentTarget).removeClass('ui-state-hover');
                }
            });
            this._on(this.document, {
                mousedown: function (event) {
                    if (!$(event.target).closest(this.menu.add(this.button)).length) {
                        this._close();
                    }
                }
            });
            // Keeps the button in step when the select changes by other means.
            this._on(select, { change: '_refresh' });
            this._refresh();
        },

        _label: function (option) {
            var text = $(option).text();
            return this.options.format ? this.options.format(text) : $('<span></span>').text(text).html();
        },

        // Gives the icons in the element's formatted labels the set size.
        _sizeIcons: function (element) {
            if (this.options.iconsWidth || this.options.iconsHeight) {
                element.find('img').css({ width: this.options.iconsWidth || 'auto', height: this.options.iconsHeight || 'auto' });
            }
        },

        _refresh: function () {
            var selected = this.element[0].selectedIndex;
            this.button.find('.ui-selectmenu-status').html(selected < 0 ? '' : this._label(this.element[0].options[selected]));
            this._sizeIcons(this.button);
            this.menu.find('a').removeClass('ui-state-active').eq(selected).addClass('ui-state-active');
        },

        _open: function () {
            this.menu.show();
            var offset = 0;
            if (this.options.style === 'popup') {
                var active = this.menu.find('.ui-state-active');
                offset = active.length ? active.parent().position().top : 0;
            }
            this.menu.position({ my: 'left top' + (offset ? '-' + offset : ''), at: this.options.style === 'popup' ? 'left top' : 'left bottom', of: this.button });
            this.button.addClass('ui-state-active');
        },

        _close: function () {
            this.menu.hide();
            this.button.removeClass('ui-state-active');
        },

        _select: function (index) {
            var changed = this.element[0].selectedIndex !== Number(index);
            this.element[0].selectedIndex = index;
            this._close();
            this._refresh();
            if (changed) {
                this.element.trigger('change');
            }
        }
    });
})(jQuery);
