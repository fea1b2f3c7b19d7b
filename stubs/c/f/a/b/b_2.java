// Stand-in for the unidentified HTTP client's error type (c.f.a): a failed call, with its cause.
package c.f.a.b;

public class b_2 extends Exception {

    public b_2(String message, Throwable cause) {
        super(message, cause);
    }
}
