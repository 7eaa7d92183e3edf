/*
 * Generic reply envelope with getters only, so its values come from parsing. toString prints all
 * three values, with data printed through its own toString.
 */
package duia.living.sdk.core.net;

/** The live API's reply: a code (200 success), a message and the data. */
public class LivingBaseModel<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public T getData() { return data; }

    @Override
    public String toString() {
        return "LivingBaseModel{code=" + code + ", msg=" + msg + ", data=" + data + "}";
    }
}
