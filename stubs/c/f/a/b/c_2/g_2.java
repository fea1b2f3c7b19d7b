// Stand-in for the unidentified HTTP client's callback interface (c.f.a): an error or a result, on the main thread.
package c.f.a.b.c_2;

import c.f.a.b.b_2;

public interface g_2<T> {
    void a(b_2 error);

    void onSuccess(T t);
}
