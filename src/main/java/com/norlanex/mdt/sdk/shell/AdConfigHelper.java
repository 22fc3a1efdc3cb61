/*
 * Decodes, gunzips and parses a server payload into a ShellConfig kept in one static field, and
 * stores the raw bytes in the app's files directory as "shell_config". refreshConfig parses first,
 * then writes the file and reads the result back through getShellConfig. getShellConfig loads and
 * parses the file only while nothing is cached. getPById and getMByPidAndType only read the cached
 * field, so they return null until a refresh or a getShellConfig/getHost call has loaded a config.
 */
package com.norlanex.mdt.sdk.shell;

import android.content.Context;

import com.adt.core.ConfigDecoder;
import com.adt.core.DeveloperLog;
import com.adt.core.HostType;
import com.adt.core.MediationPlacement;
import com.adt.core.Placement;
import com.adt.core.ShellConfig;
import com.norlanex.mdt.sdk.util.Constants;
import com.norlanex.mdt.sdk.util.IOUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdConfigHelper {

    /**
     * Assigned only in the last statement of parseConfig, so a parse that throws earlier leaves
     * the old value in place; every lookup in this class reads it.
     */
    private static ShellConfig cachedConfig;

    /**
     * Parsing runs before the write, so bytes that throw while parsing are never stored. Returns
     * true only when the payload parsed and was stored; otherwise the previous config stays in
     * memory and in the file.
     */
    public static boolean refreshConfig(Context context, byte[] byteArray) {
        boolean parsed = false;
        try {
            parseConfig(byteArray);
            File cacheFile = new File(context.getFilesDir(), "shell_config");
            // parseConfig has already replaced cachedConfig by this point, so if this write
            // throws, the catch returns false while the new config stays live in memory and the
            // file keeps the old bytes.
            IOUtil.writeToFile(byteArray, cacheFile);
            // cachedConfig was just set by parseConfig, so this returns that object directly
            // instead of rereading the file.
            ShellConfig config = getShellConfig(context);
            if (config != null) {
                parsed = true;
                DeveloperLog.debug("refreshConfig success");
                DeveloperLog.debug(config.toString());
            } else {
                DeveloperLog.debug("empty config");
            }
        } catch (Exception e) {
            DeveloperLog.error("refreshConfig error", e);
        }
        return parsed;
    }

    /**
     * Returns null before any config has been loaded, and for an unknown placement or mediation
     * placement.
     */
    public static MediationPlacement getMByPidAndType(String mediationId, String placementId) {
        Placement placement = cachedConfig == null ? null : cachedConfig.getPlacement(placementId);
        if (placement == null || placement.getMediationPlacements() == null) {
            return null;
        } else {
            // The per-placement map is keyed by each mediation entry's "id" string, as filled in
            // parseConfig.
            return placement.getMediationPlacements().get(mediationId);
        }
    }

    /**
     * Tries the id as a placement id first; if nothing matches, it looks it up as a mediation
     * placement and returns the placement that entry points back to, else null.
     */
    public static Placement getPById(String pId) {
        Placement placement = null;
        if (cachedConfig != null) {
            placement = cachedConfig.getPlacement(pId);
            if (placement == null) {
                MediationPlacement mediationPlacement = cachedConfig.getMediationPlacement(pId);
                if (mediationPlacement != null) {
                    placement = cachedConfig.getPlacement(mediationPlacement.getPlacementId());
                }
            }
        }
        return placement;
    }

    /**
     * While nothing is cached, reads the whole "shell_config" file and parses it; any failure is
     * only logged and null comes back, so the next call tries the file again.
     */
    public static ShellConfig getShellConfig(Context context) {
        if (cachedConfig == null) {
            FileInputStream fis = null;
            ByteArrayOutputStream baos = null;
            try {
                File cacheFile = new File(context.getFilesDir(), "shell_config");
                if (!cacheFile.exists()) {
                    DeveloperLog.debug("cache file not set yet");
                    // No file exists until refreshConfig has written one, so a fresh install gets
                    // null here.
                    return null;
                }
                fis = new FileInputStream(cacheFile);
                baos = new ByteArrayOutputStream(1024);
                IOUtil.copy(fis, baos);
                parseConfig(baos.toByteArray());
            } catch (Throwable tr) {
                DeveloperLog.error("get shellconfig error", tr);
            } finally {
                // Runs on every path, including the early return for a missing file, when both
                // streams are still null.
                IOUtil.close(baos);
                IOUtil.close(fis);
            }
        }
        return cachedConfig;
    }

    /**
     * Pipeline is decode, then gunzip, then UTF-8 JSON. Decode or unzip failure, malformed JSON,
     * or a non-object entry in "mapps" throws JSONException and keeps the previous config. The
     * new config becomes visible only after every step succeeds.
     */
    private static void parseConfig(byte[] buffer) throws JSONException {
        buffer = ConfigDecoder.decode(buffer);
        if (buffer == null) {
            DeveloperLog.debug("d_byte error");
            throw new JSONException("d_byte error");
        }

        buffer = gunzip(buffer);
        if (buffer == null) {
            DeveloperLog.debug("unzip error");
            throw new JSONException("unzip error");
        }

        String respString = new String(buffer, Constants.UTF_8);
        DeveloperLog.debug(String.format("resp body : %s", respString));
        JSONObject respJson = new JSONObject(respString);

        ShellConfig config = new ShellConfig();

        // The opt accessors yield false or 0 for missing or mistyped keys, so absent fields fall
        // back to defaults instead of failing the parse.
        config.setAllowVpn(respJson.optBoolean("allow_vpn"));//allow_vpn
        config.setAllowAt(respJson.optBoolean("allow_at"));//allow_at
        config.setCast(respJson.optInt("cast"));//cast
        config.setMaxAlert(respJson.optInt("max_alert"));//max_alert
        config.setDebug(respJson.optInt("debug"));//debug
        config.setPreloadTimeout(respJson.optInt("preload_timeout"));//preload_timeout
        config.setTg(respJson.optInt("tg"));
        config.setMr(respJson.optInt("mr"));
        config.setCastAt(respJson.optInt("cast_at"));//cast_at
        config.setGoback(respJson.optInt("goback"));//goback

        JSONObject hostsObject = respJson.optJSONObject("hosts");
        if (hostsObject != null) {
            Map<HostType, String> hostMap = new HashMap<HostType, String>(hostsObject.length());
            for (Iterator<String> it = hostsObject.keys(); it.hasNext(); ) {
                try {
                    String key = it.next();
                    // Keys must match a HostType constant name exactly; valueOf throws for any
                    // other key, and the catch skips only that key, so the remaining hosts still
                    // load.
                    hostMap.put(HostType.valueOf(key), hostsObject.optString(key));
                } catch (Exception e) {
                    DeveloperLog.debug(e.toString());
                }
            }
            config.setHosts(hostMap);

        }


        JSONArray mappArray = respJson.optJSONArray("mapps");
        if (mappArray != null) {
            Map<String, String> mappMap = new HashMap<String, String>(mappArray.length());
            int mappLength = mappArray.length();
            for (int i = 0; i < mappLength; i++) {
                // getJSONObject, unlike the optJSONObject used for placements, throws on a
                // non-object element and aborts the whole parse; repeated ids keep the last
                // app_key.
                JSONObject mapp = mappArray.getJSONObject(i);
                mappMap.put(mapp.optString("id"), mapp.optString("app_key"));
            }
            config.setMediationAppKeys(mappMap);
        }

        JSONArray placementArray = respJson.optJSONArray("placements");

        Map<String, MediationPlacement> mediationPlacementsByKey = new HashMap<String, MediationPlacement>();

        if (placementArray != null) {
            Map<Integer, Placement> placementMap = new HashMap<Integer, Placement>(placementArray.length());

            int placementLength = placementArray.length();
            for (int i = 0; i < placementLength; i++) {
                JSONObject placementJson = placementArray.optJSONObject(i);
                if (placementJson == null) {
                    continue;
                }
                Placement placement = new Placement();
                placement.setId(placementJson.optInt("id"));
                // The id is written only while the default is still 0, so the first nonzero id
                // sticks; for example, ids 0, 7, 9 in order give a default of 7.
                if (config.getDefaultPlacementId() == 0) {
                    config.setDefaultPlacementId(placementJson.optInt("id"));//default placement
                }
                // Only the exact value 1 counts as true; 2 or a missing key gives false.
                placement.setAdmuing(placementJson.optInt("admuing") == 1);//admuing
                placement.setVideoDuration(placementJson.optInt("video_duration"));//vd
                placement.setVideoSkip(placementJson.optInt("video_skip"));//skip_time
                placement.setMaxImpr(placementJson.optInt("max_impr"));//max_impr
                placement.setImprInterval(placementJson.optInt("impr_interval"));//impr_interval
                placement.setAdMark(placementJson.optInt("ad_mark"));//admark
                placement.setType(placementJson.optInt("type"));//type
                placement.setPopSpace(placementJson.optInt("pop_space"));//pop_space
                placement.setMaxAlert(placementJson.optInt("max_alert"));//max_alert
                placement.setWeights(placementJson.optInt("weights"));//weights
                placement.setIcUrl(placementJson.optString("ic_url"));//ic_url

                JSONArray mPlacementsArray = placementJson.optJSONArray("mplacements");

                if (mPlacementsArray != null) {
                    int mPlacementsLength = mPlacementsArray.length();
                    // An empty or missing array leaves the placement's mediation map unset, which
                    // getMByPidAndType treats as no match.
                    if (mPlacementsLength > 0) {
                        Map<String, MediationPlacement> mplacementMap = new HashMap<String, MediationPlacement>();
                        for (int j = 0; j < mPlacementsLength; j++) {
                            JSONObject mplacementJson = mPlacementsArray.optJSONObject(j);
                            if (mplacementJson == null) {
                                continue;
                            }
                            MediationPlacement mp = new MediationPlacement();
                            mp.setPlacementId(placement.getPlacementId());
                            mp.setKey(mplacementJson.optString("key"));//key
                            mp.setId(mplacementJson.optString("id"));
                            mp.setWeights(mplacementJson.optInt("weights"));//weight
                            mp.setAtRate(mplacementJson.optInt("at_rate"));
                            // Within one placement, a repeated id keeps only the last entry.
                            mplacementMap.put(mp.getId(), mp);
                            // This map spans all placements and is keyed by "key", so a key used
                            // in two placements keeps only the later entry.
                            mediationPlacementsByKey.put(mp.getKey(), mp);
                        }
                        placement.setMediationPlacements(mplacementMap);
                    }
                }

                // Placements are keyed by their integer id, so a repeated id replaces the earlier
                // placement.
                placementMap.put(placement.getId(), placement);
            }
            // Both setters run only when "placements" is present; otherwise the new config never
            // receives either map.
            config.setMediationPlacements(mediationPlacementsByKey);
            config.setPlacements(placementMap);
        }

        cachedConfig = config;
    }

    /**
     * Returns null for null or empty input and for any decompression failure, which parseConfig
     * turns into a JSONException.
     */
    private static byte[] gunzip(byte[] b) {

        if (b == null || b.length == 0) {
            return null;
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayInputStream in = new ByteArrayInputStream(b);

        try (GZIPInputStream ungzip = new GZIPInputStream(in)) {
            byte[] buffer = new byte[256];
            int n;
            // read returns -1 at end of stream, and the loop stops on that negative value.
            while ((n = ungzip.read(buffer)) >= 0) {
                out.write(buffer, 0, n);
            }
        } catch (Throwable e) {
            return null;
        }
        return out.toByteArray();
    }

    /**
     * Goes through getShellConfig, so it can load the cached file on first use, unlike the other
     * lookups.
     */
    public static String getHost(Context context, HostType hostKey) {
        ShellConfig config = getShellConfig(context);
        return config == null ? null : config.getHost(hostKey);
    }
}
