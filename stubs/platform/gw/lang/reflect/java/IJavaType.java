// Stand-in for the Guidewire platform type gw.lang.reflect.java.IJavaType (no registry serves it): only what this project uses.
package gw.lang.reflect.java;

public interface IJavaType {
}
