/*
 * Payment result whose isSuccess is true only when status equals 1.
 */
package com.seldeno.picent.mvp.model.entity;

public class OrderStatusEntity {

    private int packageType;		//套餐类型
    private int status;	// 支付状态(1支付成功)

    public boolean isSuccess() {
        return status == 1;
    }

}
