/*
 * Stand-in for the jQuery colour-picker plugin, which no registry serves. Written from what
 * UIColorPickerRenderer calls, with only that option: colorpicker({mode}). A palette of the 216
 * web-safe colours, shown while the input has focus (mode 'popup') or always, after the input
 * (mode 'inline'). Picking a colour writes its hex code to the input and fires change.
 */
(function ($) {
    var steps = ['00', '33', '66', '99', 'cc', 'ff'];

    $.fn.colorpicker = function (options) {
        var inline = options && options.mode === 'inline';
        return this.each(function () {
            var input = $(this);
            var palette = $('<div class="colorpicker-palette"></div>').toggleClass('colorpicker-popup', !inline);
            $.each(steps, function (r) {
                $.each(steps, function (g) {
                    $.each(steps, function (b) {
                        var color = '#' + steps[r] + steps[g] + steps[b];
                        $('<span></span>').attr('title', color).css('background-color', color).appendTo(palette);
                    });
                });
            });
            // mousedown would take the focus from the input and close the popup before the click.
            palette.on('mousedown', false).on('click', 'span', function () {
                input.val($(this).attr('title')).trigger('change');
                if (!inline) {
                    input.blur();
                }
            });
            palette.insertAfter(input);
            if (!inline) {
                input.on('focus', function () {
                    var position = input.position();
                    palette.css({ left: position.left, top: position.top + input.outerHeight() }).show();
                }).on('blur', function () {
                    palette.hide();
                });
            }
        });
    };
})(jQuery);
