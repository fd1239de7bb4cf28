/*
 * Binder interface whose DESCRIPTOR is formed at class load by turning each '$' in the literal
 * into '.'.
 */
package backport.unusedapp;

import android.os.IInterface;

public interface UnusedAppRestrictionsCallback extends IInterface {

        String DESCRIPTOR = "androidx$core$app$unusedapprestrictions$IUnusedAppRestrictionsBackportCallback".replace('$','.');
    }
