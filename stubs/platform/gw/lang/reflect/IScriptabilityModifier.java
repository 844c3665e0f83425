// Stand-in for the Guidewire platform type gw.lang.reflect.IScriptabilityModifier (no registry serves it): only what this project uses.
package gw.lang.reflect;

public interface IScriptabilityModifier {
}
