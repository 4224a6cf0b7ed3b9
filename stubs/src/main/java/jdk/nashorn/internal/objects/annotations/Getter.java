// Stand-in for the Nashorn annotation that JDK 17 no longer has: a marker on getter methods.
package jdk.nashorn.internal.objects.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
public @interface Getter {
}
