/*
 * Reply that adds no fields, so only CommonResponse's result and message apply.
 */
package com.renlalin.vpnsdk.rest.model;

public class AddClientResponse extends CommonResponse {
}
