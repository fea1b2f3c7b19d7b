/*
 * Declares an empty public class with no members and no superclass other than Object.
 */
package ong.sdksuper.api.open;

public class NiuSuperWXEntryActivity {
}
