/*
 * Empty model for the edit-video contract; it declares no members.
 */
package com.seldeno.lansongvideoedit.model;

import com.seldeno.lansongvideoedit.contract.EditVideoContract;

public class EditVideoModel implements EditVideoContract.Model {

}
