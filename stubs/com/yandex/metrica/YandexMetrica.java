package com.yandex.metrica;

/**
 * Stand-in for the AppMetrica (Yandex Metrica) SDK (not the vendor's code, written from the library's callers).
 * The library only names this class to learn whether the SDK is in the app, so it is empty.
 */
public final class YandexMetrica {
}
