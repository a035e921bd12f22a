/*
 * Logs a payment result and, for Alipay results outside a skip list of status codes, sends the
 * result to the client warning endpoint on a task from ThreadTaskUtil. The API service is built
 * from appContext, so appContext must be set before any report can go out. handlePayResult adapts
 * nullable string inputs to onPayResult.
 */
package com.seldeno.picent.unlock

import android.content.Context
import com.seldeno.next.common.commonutils.ThreadTaskUtil
import com.seldeno.picent.mvp.model.api2.PicentApiService
import lib.log.core.Logger

object PayResultReporter {

    var appContext: Context? = null
        set(value) {
            // The service is rebuilt only when the context changes, and setting null clears it.
            if (field != value) {
                field = value
                commonService = if (value == null || value is List<*> && value.isEmpty()) {
                    null
                } else {
                    com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(value)
                        .repositoryManager()
                        .obtainRetrofitService(PicentApiService::class.java)
                }
            }
        }

    private var commonService: PicentApiService? = null

    fun onPayResult(payType: String, status: Int, result: String, memo: String = "") {
        Logger.log("payType=$payType")
        Logger.log("status=$status")
        Logger.log("result=$result")
        Logger.log("memo=$memo")

        //不上报的错误状态
        when (status) {
            // The listed statuses return before the pay type is checked, so none of them is ever
            // reported.
            9000,
            8000,
            5000,
            6002,
            6004 -> return
        }
        // Only pay_alipay with a non-empty result is reported, and any other type ends here.
        when (payType) {
            "pay_alipay",
            -> {
//                上报支付宝支付异常
                if (result.isEmpty()) return
                if (commonService == null) {
                    Logger.log("commonService is null")
                    return
                }
                // blockingFirst waits for the response inside the task. Any exception is caught
                // and only logged, so a failed upload is not retried.
                ThreadTaskUtil.executeNormalTask("PayResultReporter") {
                    commonService?.run {
                        try {
                            Logger.log("上报支付异常接口")
                            //上报errorResult
                            val params = HashMap<String, String>()
                            params.put("warningType", payType)
                            params.put("errorCode", status.toString())
                            params.put("errorDesc", memo)
                            params.put("errorResult", result)

                            val result =
                                uploadClientWarning(params).blockingFirst().data
                            Logger.log("上报支付异常.result=$result")
                        } catch (e: Exception) {
                            Logger.log("上报支付异常.error=${e.localizedMessage}")
                        }

                    }
                }
            }
        }

    }

    /**
     * 处理支付结果，根据支付类型、状态码、结果信息等参数进行相应的业务逻辑。
     * 支付类型、状态码或结果信息为 null 时不做处理。
     *
     * @param payType 支付类型的字符串表示。
     * @param status 状态码的字符串表示，将被转换为整数，无法转换时为 -1。
     * @param result 支付结果的字符串表示。
     * @param memo 可选的备注信息，为 null 时按空字符串处理。
     */
    fun handlePayResult(payType: String?, status: String?, result: String?, memo: String? = null) {
        val type = payType ?: return
        val statusText = status ?: return
        val payResult = result ?: return
        // Example: status "6001" is reported as 6001, while "abc" becomes -1, which is outside the
        // skip list.
        onPayResult(type, statusText.toIntOrNull() ?: -1, payResult, memo ?: "")
    }

}
