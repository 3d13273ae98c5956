/*
 * Reads one of three bundled JSON test assets, chosen by an exact key, into a single string and
 * returns an empty string if anything fails. Errors are only printed, never thrown to the caller.
 */
package com.nordelix.a99parking.comm.test;

import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class TestJsonData {

    public static String readFromAssets(AssetManager assetManager, String fileType) {
        String Result = "";
        InputStreamReader inputReader = null;
        try {

            // A null key throws here, and an unmatched key leaves inputReader null so the
            // BufferedReader constructor throws; both are caught and the empty result is returned.
            if(fileType.equals("initMapJsonDataTest")){
                inputReader = new InputStreamReader( assetManager.open("initMapJsonDataTest.json" ) );
            }

            if(fileType.equals("initParkListJsonDataTest")){
                inputReader = new InputStreamReader( assetManager.open("initParkListJsonDataTest.json" ) );
            }

            if(fileType.equals("initEntranceSingleJsonDataTest")){
                inputReader = new InputStreamReader( assetManager.open("initEntranceSingleJsonDataTest.json" ) );
            }

            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            while((line = bufReader.readLine()) != null){
                // readLine drops line terminators, so lines are joined with nothing between them;
                // JSON still parses, but text split across lines is merged.
                Result += line;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputReader != null) inputReader.close();// 同时关闭资源文件的流
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return Result;
    }
	
}
