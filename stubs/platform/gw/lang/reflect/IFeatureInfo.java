// Stand-in for the Guidewire platform type gw.lang.reflect.IFeatureInfo (no registry serves it): only what this project uses.
package gw.lang.reflect;

public interface IFeatureInfo {
}
