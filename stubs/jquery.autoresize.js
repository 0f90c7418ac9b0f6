/*
 * Stand-in for the jQuery autoResize plugin, which no registry serves. Written from what
 * UIInputTextAreaRenderer calls, with only those options: autoResize({minHeight, maxHeight,
 * animate, extraSpace}). The textarea grows and shrinks with its text between minHeight and
 * maxHeight (pixels), keeping extraSpace pixels below the last line; animate is false or the
 * duration of the change in milliseconds.
 */
(function ($) {
    $.fn.autoResize = function (options) {
        var settings = $.extend({ minHeight: 0, maxHeight: 500, animate: false, extraSpace: 10 }, options);
        return this.each(function () {
            var textarea = $(this).css({ resize: 'none', overflowY: 'hidden' });
            var resize = function () {
                var height = textarea.height();
                // Measure the text's height with the textarea collapsed, then restore it.
                textarea.height(0);
                var padding = textarea.innerHeight() - textarea.height();
                var wanted = textarea[0].scrollHeight - padding + settings.extraSpace;
                textarea.height(height);
                if (settings.maxHeight > 0 && wanted > settings.maxHeight) {
                    wanted = settings.maxHeight;
                    textarea.css('overflowY', 'auto');
                } else {
                    textarea.css('overflowY', 'hidden');
                }
                wanted = Math.max(wanted, settings.minHeight);
                if (wanted !== height) {
                    if (settings.animate) {
                        textarea.stop().animate({ height: wanted }, settings.animate);
                    } else {
                        textarea.height(wanted);
                    }
                }
            };
            textarea.on('input keyup change cut paste', resize);
            resize();
        });
    };
})(jQuery);
