// Stand-in for Xiaomi's mediation SDK: a load or show error.
package com.xiaomi.ad.mediation;

public class MMAdError {
    public final String externalErrorCode;

    public MMAdError(String externalErrorCode) {
        this.externalErrorCode = externalErrorCode;
    }
}
