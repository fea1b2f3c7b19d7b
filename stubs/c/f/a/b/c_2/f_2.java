// Stand-in for the unidentified HTTP client's converter interface (c.f.a): turns a reply body into a result.
package c.f.a.b.c_2;

public interface f_2<T, S> {
    T a(S s);
}
