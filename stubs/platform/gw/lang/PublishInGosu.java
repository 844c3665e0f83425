// Stand-in for the Guidewire platform type gw.lang.PublishInGosu (no registry serves it): only what this project uses.
package gw.lang;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PublishInGosu {
}
