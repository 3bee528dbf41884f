/*
 * Holds the three string fields of a payment result map and formats them for logging.
 */
package www.dapeibuluo.com.dapeibuluo.util;

import java.util.Map;

/**
 * 支付宝 PayTask.payV2 返回结果：resultStatus 为 "9000" 表示支付成功
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    /**
     * A key that is missing from the map leaves its field null; the map must not be null.
     */
    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
