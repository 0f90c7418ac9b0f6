/*
 * Stand-in for the jQuery prompt-text plugin, which no registry serves. Written from what
 * UIInputTextAreaRenderer calls, with only those options: prompt({text, color}). While the field
 * is empty and has no focus, it holds the prompt text in the prompt colour; on focus the prompt
 * goes. A form submitted with the prompt showing sends the prompt text, which the renderer turns
 * into no value.
 */
(function ($) {
    $.fn.prompt = function (options) {
        return this.each(function () {
            var field = $(this);
            var color = field.css('color');
            var show = function () {
                if (field.val() === '' && options.text) {
                    field.val(options.text).css('color', options.color);
                }
            };
            field.on('focus', function () {
                if (field.val() === options.text) {
                    field.val('').css('color', color);
                }
            }).on('blur', show);
            show();
        });
    };
})(jQuery);
