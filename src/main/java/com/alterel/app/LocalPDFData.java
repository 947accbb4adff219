/*
 * Saves a list of strings and a list of lists of PDFInfoItem as two JSON strings in ConfigHelper's
 * preferences, and parses them back on request. saveLocalData writes the two keys one after the
 * other, each with its own commit.
 */
package com.alterel.app;

import android.content.Context;

import com.alterel.item.PDFInfoItem;
import com.alterel.utils.JsonUtils;

import java.util.List;

public class LocalPDFData {

    public static void saveLocalData(final Context context, List<String> pdfList
            , List<List<PDFInfoItem>> pdfChilds) {
        ConfigHelper preConfig = ConfigHelper.getAppConfig(context);
        preConfig.set(ConfigHelper.CONF_LOCAL_PDF_LIST, JsonUtils.toJson(pdfList));
        preConfig.set(ConfigHelper.CONF_LOCAL_PDF_CHILDS, JsonUtils.toJson(pdfChilds));


    }

    public static List<String> getPdfList(final Context context) {
        // The "[]" default is an empty JSON array, used when nothing has been saved under the key
        // yet.
        String pdfLists = ConfigHelper.getAppConfig(context).get(ConfigHelper.CONF_LOCAL_PDF_LIST, "[]");
        return JsonUtils.getResultListString(pdfLists);
    }

    public static List<List<PDFInfoItem>> getPdfChilds(final Context context) {
        String pdfChilds = ConfigHelper.getAppConfig(context).get(ConfigHelper.CONF_LOCAL_PDF_CHILDS, "[]");
        return JsonUtils.getResultList(pdfChilds);
    }

}
