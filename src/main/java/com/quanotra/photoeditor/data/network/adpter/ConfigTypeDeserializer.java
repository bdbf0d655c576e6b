/*
 * Converts one module's JSON config (a "moudleId" number plus a "rows" array) into a ModuleConfig
 * whose rows are typed model objects, picking the row class and the nesting rules from the module
 * id. Gson calls deserialize, which branches on moudleId and builds each row list, often from
 * nested tables. Each nested table becomes its own ModuleConfig through buildTable, and its rows
 * come from parseList or from direct Gson calls through GsonUtils. Most branches sort rows in
 * descending order of a sequence or sort value before wrapping them. Row-level parse failures
 * usually drop just that row, while other failures inside the main try make deserialize return
 * null.
 */
package com.quanotra.photoeditor.data.network.adpter;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;
import java.util.ArrayList;

import app.model.BaseRow;
import app.model.BackgroundRow;
import app.model.CartoonRow;
import app.model.FilterPackRow;
import app.model.FilterRow;
import app.model.TypefaceRow;
import app.model.WallpaperCategoryRow;
import app.model.TemplateCategoryRow;
import app.model.ModuleConfig;
import app.model.PrivaRioFrameRow;
import app.model.PrivaRioLayout;
import app.model.PrivaRioFrameRow2;
import app.model.PrivaRioResourceTableRow;
import app.model.RateAndAIRow;
import app.model.RateConfigRow;
import app.model.StickerPackRow;
import app.model.StickerRow;
import app.model.TemplateRow;
import app.model.UpdateConfigRow;
import app.model.UpdateTypeRow;
import app.model.RateRow;

import app.constants.BuildConfig;

import com.blankj.utilcode.util.GsonUtils;

/**
 * Gson JsonDeserializer for ModuleConfig. The only state it uses is the shared Gson instance from
 * GsonUtils, so one instance can handle any number of configs.
 */
public class ConfigTypeDeserializer implements JsonDeserializer<ModuleConfig> {
    /**
     * Reads moudleId and rows, fills rows_local and a row type name in the matching branch, then
     * wraps them with the top-level table fields. Example: a FILTER payload gives a ModuleConfig
     * tagged with FilterRow's class name, and each FilterRow holds its own FilterPackRow table.
     */
    @Override
    public ModuleConfig deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // These three reads sit outside the try. If json is not an object or lacks "moudleId" or
        // "rows", the exception propagates to the Gson caller instead of producing null.
        JsonObject jsonObject = json.getAsJsonObject();
        int moudleId = jsonObject.get("moudleId").getAsInt();
        JsonArray rows = jsonObject.get("rows").getAsJsonArray();
        // BaseRow's name stays as the type only when no branch matches, and then the row list is
        // empty.
        String type = BaseRow.class.getName();
        // Any exception that escapes a branch, including one from the final buildTable, is caught
        // below, so the method returns null for that config.
        try {
            ArrayList rows_local = null;
            // The three wallpaper-like modules share one shape: each row is a category holding a
            // nested "list" table of template rows.
            if (moudleId == BuildConfig.VIDEO_WALLPAPER || moudleId == BuildConfig.STATIC_WALLPAPER || moudleId == BuildConfig.PHOTO_BOOTH_FRAME){
                rows_local = new ArrayList();
                for(int i = 0; i < rows.size(); i++){
                    try {
                        // A category whose object, "list" table or category fields fail to read is
                        // skipped as a whole by the catch around this body.
                        JsonObject element = rows.get(i).getAsJsonObject();
                        JsonObject table = element.getAsJsonObject("list");
                        ArrayList item = new ArrayList();
                        JsonArray jsonArray = table.get("rows").getAsJsonArray();

                        // Each template row is parsed on its own, so one bad template drops only
                        // itself.
                        for(int j = 0; j < jsonArray.size(); j++) {
                            try {
                                JsonObject s = jsonArray.get(j).getAsJsonObject();
                                TemplateRow templateRow = GsonUtils.getGson().fromJson(s, TemplateRow.class);
                                int wallpaperType = templateRow.getWallpaperType();
                                // Rows without a wallpaper type take the one implied by the module
                                if(wallpaperType == -1){
                                    if (moudleId == BuildConfig.VIDEO_WALLPAPER)
                                        wallpaperType = 1;
                                    else if (moudleId == BuildConfig.STATIC_WALLPAPER)
                                        wallpaperType = 0;
                                }
                                // Only rows reporting isSupportType() are kept. The resolved
                                // wallpaperType is written onto the template first, so a module
                                // default such as 1 for VIDEO_WALLPAPER reaches it. For
                                // PHOTO_BOOTH_FRAME a -1 stays -1.
                                if(templateRow.isSupportType()) {
                                    templateRow.getTemplate().setWallpaperType(wallpaperType);
                                    item.add(templateRow);
                                }
                            } catch (Exception e){

                            }

                        }

                        // Sorting by sort() in descending order happens before buildTable, so the
                        // nested table keeps this order. Values 2, 9 and 5 end up as 9, 5, 2.
                        item.sort((o1, o2) -> ((TemplateRow) o2).sort() - ((TemplateRow) o1).sort());
                        ModuleConfig sort_template = buildTable(table, item, TemplateRow.class.getName());
                        // Copies the nested table's tableCode onto every template it holds, so
                        // each template carries the code of the table it came from.
                        sort_template.getRows().forEach(it -> {
                            TemplateRow templateRow = (TemplateRow) it;
                            templateRow.setTableCode(sort_template.getTableCode());
                        });

                        // All five category fields, rowId included, are required. A missing key
                        // throws and the whole category is skipped.
                        String isDynamic = element.get("isDynamic").getAsString();
                        String sort = element.get("sort").getAsString();
                        String id = element.get("id").getAsString();
                        String category = element.get("category").getAsString();
                        WallpaperCategoryRow row = new WallpaperCategoryRow(isDynamic, sort, id, sort_template, category);
                        row.setRowId(element.get("rowId").getAsInt());
                        // The category's sequence is taken from its own sort() result, so the
                        // outer sort below orders categories by that value.
                        row.setSequence(row.sort());
                        rows_local.add(row);
                    } catch (Exception e) {

                    }
                }
                // Higher sequence first. Categories with sequences 1 and 4 are listed as 4, 1.
                rows_local.sort((o1, o2) -> ((BaseRow) o2).getSequence() - ((BaseRow) o1).getSequence());
                type = WallpaperCategoryRow.class.getName();
            } else if (moudleId == BuildConfig.DRAFT){
                // The whole array is parsed in one Gson call with no per-row catch, so a single
                // malformed row makes deserialize return null.
                rows_local = GsonUtils.getGson().fromJson(rows, GsonUtils.getListType(TemplateRow.class));
                rows_local.sort((o1, o2) -> ((TemplateRow) o2).sort() - ((TemplateRow) o1).sort());
                type = TemplateRow.class.getName();
            } else if (moudleId == BuildConfig.BACKGROUND){
                rows_local = new ArrayList();
                // The server may send "sequence" as a string; normalize it to a number before parsing
                for(int i=0;i<rows.size();i++){
                    try {
                        JsonObject element = rows.get(i).getAsJsonObject();
                        // The rows array is rewritten in place before parsing. A row with no
                        // "sequence" throws here, is left unchanged, and is still parsed below.
                        String strSequence = element.get("sequence").getAsString();
                        int sequence = 0;
                        element.remove("sequence");
                        try {
                            sequence = Integer.parseInt(strSequence);
                        }catch (Exception e){

                        }
                        // The old value was removed above, so the number replaces it. "12" becomes
                        // 12, and an unparseable "abc" becomes 0 because the parse error is
                        // swallowed.
                        element.add("sequence", new JsonPrimitive(sequence));

                    }catch (Exception e){

                    }
                }
                // Gson parses the normalized array in one call, so a single row that still fails
                // here makes deserialize return null.
                rows_local.addAll(GsonUtils.getGson().fromJson(rows, GsonUtils.getListType(BackgroundRow.class)));
                rows_local.sort((o1, o2) -> {
                    return ((BaseRow) o2).getSequence() - ((BaseRow) o1).getSequence();
                });
                type = BackgroundRow.class.getName();
            } else if (moudleId == BuildConfig.FONT){
                JsonArray newRows = new JsonArray();
                // Non-object elements are dropped before parsing, so TypefaceRow parsing only sees
                // objects.
                for (JsonElement row : rows) {
                    if (row instanceof JsonObject) {
                        JsonObject obj = (JsonObject) row;
                        // The emptiness check is on the element's JSON text, not on a string
                        // value. Rows without a "font" key are removed.
                        if (obj.has("font") && !obj.get("font").toString().isEmpty()) {
                            newRows.add(row);
                        }
                    }
                }
                rows_local = GsonUtils.getGson().fromJson(newRows, GsonUtils.getListType(TypefaceRow.class));
                rows_local.sort((o1, o2) -> ((BaseRow) o2).getSequence() - ((BaseRow) o1).getSequence());
                type = TypefaceRow.class.getName();
            } else if (moudleId == BuildConfig.PHOTO_BOOTH_RESOURCE){
                // PHOTO_BOOTH_RESOURCE rows are parsed in one call and sorted by sequence, highest
                // first. There is no per-row catch, so one bad row yields null.
                rows_local = GsonUtils.getGson().fromJson(rows, GsonUtils.getListType(PrivaRioFrameRow2.class));
                rows_local.sort((o1, o2) -> ((PrivaRioFrameRow2) o2).getSequence() - ((PrivaRioFrameRow2) o1).getSequence());
                type = PrivaRioFrameRow2.class.getName();
            } else if (moudleId == BuildConfig.UPDATE_TYPE){
                rows_local = new ArrayList();
                for(int i = 0; i< rows.size(); i++){
                    // UPDATE_TYPE has no per-row catch. A row missing "configuration", its "rows"
                    // or "update_type" makes deserialize return null. Each row wraps its
                    // configuration table as a nested ModuleConfig of UpdateConfigRow.
                    JsonObject element = rows.get(i).getAsJsonObject();
                    JsonObject update_Cfg = element.getAsJsonObject("configuration");
                    ArrayList update_C_Arr = parseList(update_Cfg.get("rows").getAsJsonArray(), UpdateConfigRow.class);
                    ModuleConfig module_Cfg = buildTable(update_Cfg, update_C_Arr, UpdateConfigRow.class.getName());
                    String update_type = element.get("update_type").getAsString();
                    rows_local.add(new UpdateTypeRow(update_type, module_Cfg));
                }
                type = UpdateTypeRow.class.getName();
            } else if (moudleId == BuildConfig.PHOTO_BOOTH_LAYOUT){
                // Type is set before the loop because the category table built inside the loop is
                // tagged with this same type name.
                type = PrivaRioLayout.class.getName();
                rows_local = new ArrayList();
                for(int i = 0; i< rows.size(); i++){
                    JsonObject element = rows.get(i).getAsJsonObject();
                    JsonObject layout_table = element.getAsJsonObject("category_table");
                    JsonArray resourceArr = layout_table.get("rows").getAsJsonArray();
                    ArrayList category_table_rows = new ArrayList();
                    // Layouts nest two levels deep: each category_table row has a resource_table.
                    // The resources are sorted by sequence, highest first, and wrapped before the
                    // category row is built.
                    for(int j = 0; j< resourceArr.size(); j++){
                        JsonObject e = resourceArr.get(j).getAsJsonObject();
                        JsonObject resource_table = e.getAsJsonObject("resource_table");
                        ArrayList resource_table_rows = parseList(resource_table.get("rows").getAsJsonArray(), PrivaRioResourceTableRow.class);
                        resource_table_rows.sort((o1, o2) -> ((PrivaRioResourceTableRow) o2).getSequence() - ((PrivaRioResourceTableRow) o1).getSequence());
                        ModuleConfig resource_module_config = buildTable(resource_table, resource_table_rows, PrivaRioResourceTableRow.class.getName());

                        // Category rows take sequence and rowId from the category object. A
                        // missing key throws and aborts the whole module, because this branch has
                        // no catch of its own.
                        BaseRow row = new PrivaRioFrameRow(resource_module_config, e.get("category").getAsString(), "");
                        row.setSequence(e.get("sequence").getAsInt());
                        row.setRowId(e.get("rowId").getAsInt());
                        category_table_rows.add(row);
                    }
                    // Categories are ordered by sequence, highest first, before the layout's table
                    // is built. Layouts are then sorted the same way at the end.
                    category_table_rows.sort((o1, o2) -> ((PrivaRioFrameRow) o2).getSequence() - ((PrivaRioFrameRow) o1).getSequence());
                    ModuleConfig category_table = buildTable(layout_table, category_table_rows, type);

                    BaseRow row = new PrivaRioLayout(element.get("layout").getAsString(), category_table);
                    row.setSequence(element.get("sequence").getAsInt());
                    row.setRowId(element.get("rowId").getAsInt());
                    rows_local.add(row);
                }
                rows_local.sort((o1, o2) -> ((BaseRow) o2).getSequence() - ((BaseRow) o1).getSequence());
            } else if(moudleId == BuildConfig.FONT_ROW){
                rows_local = new ArrayList();
                for(JsonElement element : rows){
                    try {
                        TypefaceRow resource_table_row = GsonUtils.getGson().fromJson(element, TypefaceRow.class);
                        rows_local.add(resource_table_row);
                    } catch (Exception e) {

                    }
                }
                rows_local.sort((o1, o2) -> ((BaseRow) o2).getSequence() - ((BaseRow) o1).getSequence());
                type = TypefaceRow.class.getName();
            } else if(moudleId == BuildConfig.FILTER){
                rows_local = new ArrayList();
                for(int i = 0; i < rows.size(); i++){
                    try {
                        JsonObject element = rows.get(i).getAsJsonObject();
                        ArrayList f_PackRowList = new ArrayList();
                        // A filter entry lacking "filter_pack", its "rows", "filter_pack_order" or
                        // "filter_pack_name" is skipped as a whole.
                        JsonObject f_p = element.get("filter_pack").getAsJsonObject();
                        JsonArray filterPackRows = f_p.get("rows").getAsJsonArray();
                        for(int j = 0; j < filterPackRows.size(); j++) {
                            try {
                                JsonObject f = filterPackRows.get(j).getAsJsonObject();
                                // A pack row without a "filter" key throws here and is skipped.
                                // Only rows whose "filter" JSON text is non-empty are parsed.
                                if(!f.get("filter").toString().isEmpty())
                                    f_PackRowList.add(GsonUtils.getGson().fromJson(f, FilterPackRow.class));
                            } catch (Exception e) {

                            }
                        }
                        f_PackRowList.sort((o1, o2) -> ((FilterPackRow) o2).getSequence() - ((FilterPackRow) o1).getSequence());
                        ModuleConfig filter_pack_module_config = buildTable(f_p, f_PackRowList, FilterPackRow.class.getName());

                        // The order is passed as a string. FilterRow's sortOrder() is what the
                        // outer sort uses.
                        FilterRow filterRow = new FilterRow(element.get("filter_pack_order").getAsString(), filter_pack_module_config, element.get("filter_pack_name").getAsString());
                        rows_local.add(filterRow);
                    } catch (Exception e) {

                    }
                }
                // Filter packs are ordered by sortOrder() in descending order, unlike most
                // branches, which use getSequence().
                rows_local.sort((o1, o2) -> ((FilterRow) o2).sortOrder() - ((FilterRow) o1).sortOrder());

                type = FilterRow.class.getName();
            }
            else if (moudleId == BuildConfig.STICKER){
                rows_local = new ArrayList();
                for(int i = 0; i < rows.size(); i++){
                    try {
                        JsonObject element = rows.get(i).getAsJsonObject();
                        ArrayList s_PackRowList = new ArrayList();
                        JsonObject s_p = element.get("sticker_pack").getAsJsonObject();
                        JsonArray stickerPackRows = s_p.get("rows").getAsJsonArray();
                        for(int j = 0; j < stickerPackRows.size(); j++) {
                            try {
                                JsonObject s = stickerPackRows.get(j).getAsJsonObject();
                                // As in the filter branch, a pack row missing "sticker" is
                                // dropped, and a failed parse drops only that row.
                                if(!s.get("sticker").toString().isEmpty())
                                    s_PackRowList.add(GsonUtils.getGson().fromJson(s, StickerPackRow.class));
                            } catch (Exception e) {

                            }
                        }
                        s_PackRowList.sort((o1, o2) -> ((StickerPackRow) o2).getSequence() - ((StickerPackRow) o1).getSequence());
                        ModuleConfig sticker_pack_module_config = buildTable(s_p, s_PackRowList, StickerPackRow.class.getName());

                        // pack_sequence is given to the constructor and also set as the row's
                        // sequence, which the sort below uses in descending order.
                        BaseRow row = new StickerRow(element.get("pack_preview").getAsString(),
                                element.get("zip_sticker").getAsString(),
                                element.get("pack_sequence").getAsInt(), element.get("pack_name").getAsString(),
                                sticker_pack_module_config, 0);
                        row.setSequence(element.get("pack_sequence").getAsInt());
                        row.setRowId(element.get("rowId").getAsInt());
                        rows_local.add(row);
                    } catch (Exception e) {

                    }
                }
                rows_local.sort((o1, o2) -> ((StickerRow) o2).getSequence() - ((StickerRow) o1).getSequence());

                type = StickerRow.class.getName();
            } else if (moudleId == BuildConfig.WALLPAPER_TEMPLATE || moudleId == BuildConfig.LIVE_WALLPAPER) {
                rows_local = new ArrayList();
                for(int i = 0; i < rows.size(); i++){
                    try {
                        JsonObject element = rows.get(i).getAsJsonObject();
                        // Category rows without a "sort" table are skipped entirely rather than
                        // producing an empty category.
                        if (!element.has("sort"))
                            continue;
                        ArrayList so_temp = new ArrayList();
                        JsonObject sort = element.getAsJsonObject("sort");
                        JsonArray sort_array_rows = sort.get("rows").getAsJsonArray();
                        // The keep test reads as (WALLPAPER_TEMPLATE and not .webp) or
                        // LIVE_WALLPAPER, because && binds tighter than ||. A template whose
                        // preview is missing throws and is skipped.
                        for(int j = 0; j < sort_array_rows.size(); j++) {
                            try {
                                JsonObject s = sort_array_rows.get(j).getAsJsonObject();
                                if(!s.get("template").toString().isEmpty()) {
                                    TemplateRow templateRow = GsonUtils.getGson().fromJson(s, TemplateRow.class);
                                    // Wallpaper templates skip .webp previews; live wallpapers keep every row
                                    if (moudleId == BuildConfig.WALLPAPER_TEMPLATE && !templateRow.getTemplate().getPreview().endsWith(".webp") || moudleId == BuildConfig.LIVE_WALLPAPER)
                                        so_temp.add(templateRow);
                                }
                            } catch (Exception e){

                            }
                        }
                        // Templates here are sorted by getSequence(), where the wallpaper branch
                        // uses sort(). Higher values still come first.
                        so_temp.sort((o1, o2) -> ((TemplateRow) o2).getSequence() - ((TemplateRow) o1).getSequence());
                        ModuleConfig sort_template = buildTable(sort, so_temp, TemplateRow.class.getName());
                        BaseRow row = new TemplateCategoryRow(sort_template, element.get("sortname").getAsString());
                        // The category's sequence comes from the element. A missing "sequence" or
                        // "sortname" drops the category through the catch.
                        row.setSequence(element.get("sequence").getAsInt());
                        sort_template.getRows().forEach(it -> {
                            TemplateRow templateRow = (TemplateRow) it;
                            templateRow.setTableCode(sort_template.getTableCode());
                        });
                        rows_local.add(row);
                    } catch (Exception e){

                    }
                }
                rows_local.sort((o1, o2) -> ((BaseRow) o2).getSequence() - ((BaseRow) o1).getSequence());

                type = TemplateCategoryRow.class.getName();
            } else if(moudleId == BuildConfig.CODE_758){
                // CartoonRow rows are parsed one by one through parseList, so failed rows are
                // dropped. No sort is applied, so server order is kept.
                rows_local = parseList(rows, CartoonRow.class);
                type = CartoonRow.class.getName();
            } else if(moudleId == BuildConfig.RATE_CONFIG){
                // Rate config nests three tables: each row has a "cfgs" table, and each cfgs row
                // has a "rating_popup_logic" table of RateRow. No level is sorted.
                rows_local = new ArrayList();
                for(int i = 0; i < rows.size(); i++){
                    try {
                        JsonObject element = rows.get(i).getAsJsonObject();
                        JsonObject cfgs = element.getAsJsonObject("cfgs");
                        JsonArray cfgsRows = cfgs.getAsJsonArray("rows");
                        ArrayList cfgsRows_local = new ArrayList();
                        for(int j = 0; j < cfgsRows.size(); j++) {
                            try {
                                JsonObject cfgsRow = cfgsRows.get(j).getAsJsonObject();
                                JsonObject ratingPopup = cfgsRow.getAsJsonObject("rating_popup_logic");
                                // Each cfgs row needs its popup table and the three scalar fields.
                                // If any is missing, only that cfgs row is dropped.
                                ArrayList ratingPopupRows = parseList(ratingPopup.getAsJsonArray("rows"), RateRow.class);
                                ModuleConfig ratingModuleConfig = buildTable(ratingPopup, ratingPopupRows, RateRow.class.getName());

                                int aiToolDailyUsageCount = cfgsRow.get("ai_tool_daily_usage_count").getAsInt();
                                String location = cfgsRow.get("location").getAsString();
                                String style = cfgsRow.get("style").getAsString();
                                cfgsRows_local.add(new RateAndAIRow(ratingModuleConfig, aiToolDailyUsageCount, location, style));
                            } catch (Exception e) {

                            }

                        }
                        // The cfgs table is built even if every inner row was dropped, giving an
                        // empty RateAndAIRow list. The five outer fields must all exist, or the
                        // whole config row is skipped.
                        ModuleConfig moduleRatingConfig = buildTable(cfgs, cfgsRows_local, RateAndAIRow.class.getName());
                        int functionShow = element.get("function_show").getAsInt();
                        int ad_open = element.get("ad_open").getAsInt();
                        String remark = element.get("remark").getAsString();
                        int aid = element.get("aid").getAsInt();
                        int percent = element.get("percent").getAsInt();
                        rows_local.add(new RateConfigRow(moduleRatingConfig, functionShow, ad_open, remark, aid, percent));
                    } catch (Exception e) {

                    }
                }
                type = RateConfigRow.class.getName();
            }
            else {
                // Unknown module ids still produce a ModuleConfig with the top-level table fields,
                // an empty row list and the BaseRow type name.
                rows_local = new ArrayList();
            }
            // The top-level JSON object supplies the table metadata, so it must carry every key
            // that buildTable reads.
            return buildTable(jsonObject, rows_local, type);
        } catch (Exception e) {
            // After the stack trace is printed, control falls through to return null.
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Parses each array element into clazz on its own. Non-object elements and elements Gson
     * rejects are skipped, so [obj, 5, obj] yields two items and an empty array yields an empty
     * list.
     */
    public final <T> ArrayList<T> parseList(JsonArray rows, Class<T> clazz) {
        ArrayList<T> rows_local = new ArrayList();
        for(int i=0;i<rows.size();i++){
            try {
                JsonObject element = rows.get(i).getAsJsonObject();
                T data = GsonUtils.getGson().fromJson(element, clazz);
                rows_local.add(data);
            } catch (Exception e) {

            }
        }
        return rows_local;

    }

    /**
     * Wraps a row list with table metadata read from the given object: module name, filter name,
     * ids, tableCode, tableName, titleId and updateTime as a long. A missing key throws a
     * NullPointerException to the caller. The type string records which row class the list holds.
     */
    public final ModuleConfig buildTable(JsonObject jsonObject, ArrayList<? extends BaseRow> rows_local, String type) {
        return new ModuleConfig(
                jsonObject.get("appMoudleName").getAsString(),
                jsonObject.get("filterName").getAsString(),
                jsonObject.get("moudleFilterId").getAsInt(),
                jsonObject.get("moudleId").getAsInt(),
                rows_local,
                jsonObject.get("tableCode").getAsString(),
                jsonObject.get("tableName").getAsString(),
                jsonObject.get("titleId").getAsInt(),
                jsonObject.get("updateTime").getAsLong(),
                type
        );
    }
}
