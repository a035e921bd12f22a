/*
 * Adds nothing to AlbumContract2; AlbumContractModel2 is AlbumModel2 under another name.
 */
package com.seldeno.picent.core.contract;

import com.seldeno.picent.contract.AlbumContract2;

/**
 * 清理照片页的 contract：同 AlbumContract2，模型即 AlbumContract2.AlbumModel2
 */
public interface AlbumContract extends AlbumContract2 {

    interface AlbumContractModel2 extends AlbumModel2 {
    }
}
