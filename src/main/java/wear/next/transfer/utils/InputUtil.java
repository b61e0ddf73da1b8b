/*
 * Validates typed text as a dotted IPv4 address, whole string only, with octets 0–255 and no
 * leading zeros.
 */
package wear.next.transfer.utils;

/**
 * 输入内容校验
 */
public class InputUtil {
    // 是否为四段、每段 0-255 的 IPv4 地址
    public static boolean isIPAddress(String text) {
        return text.matches("((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");
    }
}
