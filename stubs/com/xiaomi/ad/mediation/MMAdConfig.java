// Stand-in for Xiaomi's mediation SDK: the config an ad was loaded with.
package com.xiaomi.ad.mediation;

public class MMAdConfig {
    public String adPositionId;
}
