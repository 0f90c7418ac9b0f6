/*
 * pf_jQuery is the jQuery that every script of these components calls. noConflict hands $ back to
 * whatever held it before jquery.js was loaded, and leaves window.jQuery in place, so the plugins
 * loaded after this file extend this same jQuery and are reachable through pf_jQuery.
 */
var pf_jQuery = jQuery.noConflict();
