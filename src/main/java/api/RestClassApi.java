package api;

/** The Retrofit service of the class API (no requests are made through it yet). */
public interface RestClassApi {
}
