// Stand-in for the Guidewire platform type gw.i18n.ILocale (no registry serves it): only what this project uses.
package gw.i18n;

public interface ILocale {
}
