/*
 * Adds nothing to RespParser, so a registration response is handled only by the base parser.
 */
package com.eltalin.current.net.requestParser;

import com.base.httplibrary.service.RespParser;

public class RegisterUserRespParser extends RespParser {

}
