package com.mediabrix.android.service;

/**
 * Stand-in for the MediaBrix SDK (not the vendor's code, written from the library's callers).
 * The library only names this class to learn whether the SDK is in the app, so it is empty.
 */
public final class MediaBrixService {
}
