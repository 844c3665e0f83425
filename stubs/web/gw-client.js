/*
 * Stand-in for the Guidewire web client's page script (the `gw` global), which only a Guidewire web application serves.
 * It holds just the calls that the com.elnovio components make, each doing its effect on the page it is loaded in.
 */
var gw = window.gw || {};
gw.api = gw.api || {};
gw.globals = gw.globals || {};
window.gw = gw;

// lists, menus, navigation and page
(function () {
    var globals = gw.globals;
    var events = { pending: 0 };

    // the server round trip of a widget's action: the widget's own click handler does what the server would do
    globals.gwUtil = globals.gwUtil || {};
    globals.gwUtil.fireEvent = globals.gwUtil.fireEvent || function (eventParam) {
        var el = document.getElementById(String(eventParam).replace(/_act$/, ''));
        events.pending++;
        setTimeout(function () {
            try {
                if (el) {
                    el.click();
                }
            } finally {
                events.pending--;
            }
        }, 0);
    };

    gw.api.setValue = gw.api.setValue || function (id, value, fireChange) {
        var el = document.getElementById(id);
        var input = /^(INPUT|SELECT|TEXTAREA)$/.test(el.tagName) ? el : el.querySelector('input, select, textarea');
        input.value = value;
        if (fireChange) {
            input.dispatchEvent(new Event('change', { bubbles: true }));
        }
    };

    if (!globals.gwTest) {
        globals.gwTest = {
            prepareForUiReady: function () {
                return events.pending;
            },
            isUiReady: function () {
                return events.pending === 0 && document.readyState === 'complete';
            }
        };
    }

    globals.gwStorage = {
        get: function (key) {
            var value = localStorage.getItem('gw.' + key);
            return value === null ? undefined : JSON.parse(value);
        },
        set: function (key, value) {
            localStorage.setItem('gw.' + key, JSON.stringify(value));
        },
        remove: function (key) {
            localStorage.removeItem('gw.' + key);
        }
    };

    // applies the stored west panel state: minimized or not, and its width (the default one when none is stored)
    globals.gwWestPanel = {
        setWestPanelSizing: function (size) {
            var panel = document.getElementById('gw-west-panel');
            var width = size || globals.gwStorage.get('GwWestPanel.size');
            panel.classList.toggle('gw-makeWestPanel--min', globals.gwStorage.get('WestPanel_Min') === true);
            panel.style.width = width ? width + 'px' : '';
        }
    };

    globals.gwScroll = {
        positions: {},
        storeScrollForNode: function (node) {
            globals.gwScroll.positions[node.id] = [node.scrollTop, node.scrollLeft];
        }
    };

    globals.gwFocus = {
        clearFocus: function () {
            if (document.activeElement && document.activeElement !== document.body) {
                document.activeElement.blur();
            }
            [].forEach.call(document.querySelectorAll('.gw-focus'), function (el) {
                el.classList.remove('gw-focus');
            });
        }
    };
    window.gwFocus = globals.gwFocus;

    function closeMenus(except) {
        [].forEach.call(document.querySelectorAll('.gw-hasOpenSubMenu'), function (item) {
            if (!item.contains(except)) {
                item.classList.remove('gw-hasOpenSubMenu', 'gw-open');
            }
        });
    }

    // menus: a click on an expander, or on an item with a sub menu and no expander, opens or closes its sub menu;
    // the arrows of a scrolling sub menu scroll it to its end; a click on an item or outside the menus closes them
    document.addEventListener('click', function (e) {
        var arrow = e.target.closest('.gw-scrolling-menu-arrow');
        if (arrow) {
            var menu = arrow.closest('.gw-subMenu');
            var down = arrow.classList.contains('gw-menu--down-arrow');
            menu.scrollTop = down ? menu.scrollHeight : 0;
            menu.querySelector('.gw-menu--up-arrow').setAttribute('aria-disabled', String(!down));
            menu.querySelector('.gw-menu--down-arrow').setAttribute('aria-disabled', String(down));
            return;
        }
        var item = e.target.closest('.gw-action--outer');
        var inSubMenu = e.target.closest('.gw-subMenu');
        if (item && inSubMenu && item.contains(inSubMenu)) {
            return; // a click in an open sub menu, off its items (e.g. in a search field), leaves it open
        }
        var expander = item && item.querySelector(':scope > .gw-action--expand-button');
        if (item && item.querySelector(':scope > .gw-subMenu') && (!expander || expander.contains(e.target))) {
            var open = !item.classList.contains('gw-hasOpenSubMenu');
            closeMenus(item);
            item.classList.toggle('gw-hasOpenSubMenu', open);
            item.classList.toggle('gw-open', open);
        } else {
            closeMenus(null);
        }
    });

    // the west panel's minimize toggle
    document.addEventListener('click', function (e) {
        if (e.target.closest('#gw-west-panel-toggleMinMax_float')) {
            globals.gwStorage.set('WestPanel_Min', !document.getElementById('gw-west-panel')
                    .classList.contains('gw-makeWestPanel--min'));
            globals.gwWestPanel.setWestPanelSizing(null, true);
        }
    });
})();
