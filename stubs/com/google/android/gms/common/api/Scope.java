// Stand-in for Google Play services' com.google.android.gms.common.api.Scope: a plain stand-in, not
// the real service. A named token handed to GoogleApiClient.Builder.addScope.
package com.google.android.gms.common.api;

public final class Scope {
    private final String uri;

    public Scope(String uri) {
        this.uri = uri;
    }

    @Override
    public String toString() {
        return uri;
    }
}
