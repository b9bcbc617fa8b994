package com.upsight.mediation;

/**
 * Stand-in for the Upsight (Fuse) SDK (not the vendor's code, written from the library's callers).
 * The library only names this class to learn whether the SDK is in the app, so it is empty.
 */
public final class FuseSDK {
}
