// Stand-in for the Play services client (not to be had here).
package com.google.android.gms.common.api;

public class Api {
}
