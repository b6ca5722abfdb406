/*
 * A checked exception carrying only a message, with no cause attached.
 */
package top.galmetra.shortplay.base;

/**
 * 业务异常: 服务端返回非 200 或无法识别的结果
 */
public class BizException extends Exception {
    public BizException(String message) {
        super(message);
    }
}
