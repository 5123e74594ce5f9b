/*
 * Reads every XML file under assets/levelpacks with the Simple XML Persister, applies the saved
 * progress, tries to unlock the first level, and stores the pack under its name. A pack that fails
 * at any of these steps is logged and skipped, and a later pack with the same name replaces the
 * earlier one. A failure while listing the folder propagates out of the constructor.
 */
package com.example.julian.endlessroll.levels;

import android.content.Context;
import android.content.res.AssetManager;

import com.example.julian.endlessroll.main.DataStorageHandler;
import com.example.julian.endlessroll.main.GameLog;

import java.io.InputStream;
import java.util.HashMap;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

//Liest Ordner mit levelpacks aus, lädt sie und speichert sie in der HashMap
public class LevelManager extends HashMap<String, LevelPack>{
    public LevelManager(Context ct, DataStorageHandler dataHandler) throws Exception {
        String[] files = ct.getAssets().list("levelpacks");
        for (String worldFile: files) {
            try {
                LevelPack levelPack = loadLevelPack(ct, "levelpacks/" + worldFile);
                dataHandler.readLevelProgress(levelPack);
                // This runs after the saved progress has been read into the pack.
                levelPack.tryToUnlockFirstLevel();
                super.put(levelPack.getName(), levelPack);
            } catch (Exception e) {
                GameLog.e(e);
            }
        }
    }

    private LevelPack loadLevelPack(Context ct, String levelPack) throws Exception {
        try {
            AssetManager assetManager = ct.getAssets();
            try (InputStream is = assetManager.open(levelPack)) {
                Serializer serializer = new Persister();
                return serializer.read(LevelPack.class, is);
            }
        } catch (Exception e) {
            // Wraps any failure with the asset path, so that the error logged in the constructor
            // names the pack that failed.
            throw new Exception("Could not load levelPack \"" + levelPack + "\"", e);
        }
    }

    public void reset() {
        for (LevelPack levelPack: super.values())
            levelPack.reset();
    }
}
