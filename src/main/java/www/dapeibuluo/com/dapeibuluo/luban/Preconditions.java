/*
 * A static null check whose return value lets it wrap an assignment; String.valueOf turns a null
 * message into "null".
 */
package www.dapeibuluo.com.dapeibuluo.luban;

/**
 * 参数检查
 */
final class Preconditions {

    private Preconditions() {
    }

    /**
     * reference 为 null 时抛出 NullPointerException，信息为 errorMessage
     */
    static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }
}
