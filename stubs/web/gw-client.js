/*
 * Stand-in for the Guidewire web client's page script (the `gw` global), which only a Guidewire web application serves.
 * It holds just the calls that the com.elnovio components make, each doing its effect on the page it is loaded in.
 */
var gw = window.gw || {};
gw.api = gw.api || {};
gw.globals = gw.globals || {};
window.gw = gw;
