/*
 * Exposes UnionPay operations to the script layer. pay copies the order number, mode and an
 * optional seType into an Intent and starts TransActivity for a result, after storing the calling
 * context in the inherited mModuleContext field. getSEPayInfo queries secure-element payment info
 * asynchronously and answers through the callback's own context. checkWalletInstalled answers
 * synchronously with success or error.
 */
package com.uzmap.pkg.uzmodules.uzUnionPay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.unionpay.UPPayAssistEx;
import com.unionpay.UPQuerySEPayInfoCallback;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.HashMap;

public class UzUnionPay extends BaseUnionModule {



	public UzUnionPay(UZWebView webView) {
		super(webView);
	}

	public void jsmethod_pay(UZModuleContext moduleContext) {
        String seType = moduleContext.optString("seType");
        // This field is shared and overwritten on every call, so it holds only the most recent pay
        // context.
        mModuleContext = moduleContext;
        String tn = moduleContext.optString("tn");
        String mode = getPayMode(moduleContext);

        Intent intent = new Intent(context(), TransActivity.class);
        intent.putExtra("tn", tn);
        intent.putExtra("mode", mode);
        // The extra is added only when seType is non-null and non-empty, so TransActivity sees no
        // seType key otherwise.
        if(!TextUtils.isEmpty(seType)){
            intent.putExtra("seType", seType);
        }
        // Request code 100 is the value the result is tagged with.
        startActivityForResult(intent, 100);
	}
    public void jsmethod_getSEPayinfo(final UZModuleContext uzModuleContext) {
        UPPayAssistEx.getSEPayInfo(context(), new UPQuerySEPayInfoCallback() {
            @Override
            public void onResult(String seName, String seType, int cardNumbers, Bundle extraInfo) {
                // extraInfo is not copied into the result.
                HashMap<String, Object> par = new HashMap<String, Object>();
                par.put("seName",seName);
                par.put("seType",seType);
                par.put("cardNumbers",cardNumbers);
                MouleUtil.succes(uzModuleContext,par,true);
            }

            @Override
            public void onError(String seName, String seType, String errorCode,
                                String extraInfo) {
                HashMap<String, Object> par = new HashMap<String, Object>();
                par.put("seName",seName);
                par.put("seType",seType);
                par.put("errorCode",errorCode);
                // The error path also reports through succes; callers tell it apart by the
                // errorCode key, which replaces cardNumbers.
                MouleUtil.succes(uzModuleContext,par,true);
            }

        });
    }

    public void jsmethod_checkWalletInstalled(UZModuleContext uzModuleContext) {
        if(UPPayAssistEx.checkWalletInstalled(context())){
            MouleUtil.succes(uzModuleContext);
        }else{
            // The error carries no message map.
            MouleUtil.error(uzModuleContext, null);
        }
    }
}
