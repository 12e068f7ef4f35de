/* Stand-in for the Tencent IM SDK (not served by any registry): in-memory IM inside the app process. */
package com.tencent;

/** Login identity, parsed from "accountType:appId:identifier". */
public class TIMUser {

    private String identifier = "";

    /** Takes the identifier after the second ':'; a string without ':' is the identifier itself. */
    public void parseFromString(String s) {
        if (s == null) {
            identifier = "";
            return;
        }
        String[] parts = s.split(":", 3);
        identifier = parts[parts.length - 1];
    }

    String getIdentifier() {
        return identifier;
    }
}
