// Stand-in for the ironSource mediation SDK (com.ironsource.mediationsdk), which the Maven registry does not serve: the error its callbacks pass.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {

    private final int code;
    private final String message;

    public IronSourceError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
