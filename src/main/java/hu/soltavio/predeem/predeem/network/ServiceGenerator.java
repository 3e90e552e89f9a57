/*
 * Holds the API base URL, with its path prefix, and the bare server root.
 */
package hu.soltavio.predeem.predeem.network;

public class ServiceGenerator {

    public static final String BASE_URL = "https://server.example/api/";
    public static final String SERVER_URL = "https://server.example/";
}
