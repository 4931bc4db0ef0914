// Stand-in for the game-server runtime's API (not served by any registry): marks a field that holds
// a command-line flag. A Java annotation, since only Java can declare one kept at run time.
package improbable.flagz;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface FlagInfo {
    String name();

    String help();
}
