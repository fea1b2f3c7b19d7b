/*
 * Holds one-time tokens. generateToken makes a random UUID, records it and returns it, and
 * removeToken later consumes it and reports whether it was present. ResponseParser uses this to
 * accept each reply's token once.
 */
package com.solmevel.data.token;

import java.util.UUID;
import java.util.Vector;

/**
 * <pre>
 *     desc   : token管理
 * </pre>
 */
public class TokenStore {
    private static TokenStore instance;

    /**
     * The single store is created lazily on first call.
     */
    public static TokenStore getInstance() {
        if (instance == null) {
            synchronized (TokenStore.class) {
                if (instance == null) {
                    instance = new TokenStore();
                }
            }
        }
        return instance;
    }

    /**
     * The Vector synchronizes add and remove. A token is dropped only by removeToken, so tokens
     * that no reply returns stay in the list.
     */
    private Vector<String> tokens = new Vector<>();

    public void addToken(String token) {
        if (tokens != null) {
            tokens.add(token);
        }
    }

    public String generateToken() {
        String token = UUID.randomUUID().toString();
        addToken(token);
        return token;
    }

    public boolean removeToken(String token) {
        // Unknown tokens give false. If a token was added twice, one remove takes out only one
        // copy.
        return tokens != null && tokens.remove(token);
    }
}
