/*
 * Produces a SHA1-with-RSA signature of a UTF-8 string using a PKCS#8 RSA private key that is
 * passed in as text and decoded by the package's Base64 helper, then returns the signature encoded
 * by that helper. Any failure, such as a malformed key or a missing algorithm, is printed and
 * yields null, so callers must check for null.
 */
package com.qr.qrts.pay.type.ali;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class SignUtils {
	private static final String ALGORITHM = "RSA";
	private static final String SIGN_ALGORITHMS = "SHA1WithRSA";
	private static final String DEFAULT_CHARSET = "UTF-8";

	//直接从外部传入privateKey
	public static String sign(String content, String privateKey) {
		try {
			//加密过程, 获取byte数组
			PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(
					Base64.decode(privateKey));
			KeyFactory keyf = KeyFactory.getInstance(ALGORITHM);
			PrivateKey priKey = keyf.generatePrivate(priPKCS8);

			Signature signature = Signature.getInstance(SIGN_ALGORITHMS);

			signature.initSign(priKey);
			// The content is signed as its UTF-8 bytes, so a verifier must rebuild exactly the
			// same string and encoding.
			signature.update(content.getBytes(DEFAULT_CHARSET));

			byte[] signed = signature.sign();

			return Base64.encode(signed);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
