// Stand-in for Google Play services' com.google.android.gms.common.api.Api: a plain stand-in, not
// the real service. A named token handed to GoogleApiClient.Builder.addApi.
package com.google.android.gms.common.api;

public final class Api {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
