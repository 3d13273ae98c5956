/*
 * Checks the JSON parsers against three bundled sample assets and checks the console output of two
 * small main programs. The first test reads each asset through TestJsonData.readFromAssets, hands
 * the text to the matching parser, then spot-checks counts and fields. The second captures
 * System.out around both mains.
 */
package com.nordelix.a99parking.comm.test;

import android.content.res.AssetManager;

import com.nordelix.a99parking.AppTestSupport;
import com.nordelix.a99parking.main.map.model.ParkerInfo;
import com.nordelix.a99parking.main.map.parse.ParseMapJsonData;
import com.nordelix.a99parking.main.parklist.model.ParkList;
import com.nordelix.a99parking.main.parklist.parse.ParseCarListEntranceJsonData;
import com.nordelix.a99parking.main.parklist.parse.ParseParkListJsonData;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SampleDataTest {

    @BeforeClass
    public static void backend() {
        // Runs once before any test of the class, and JUnit requires @BeforeClass methods to be
        // static.
        AppTestSupport.startBackend();
    }

    /** The three sample assets read back and parse into parks; an unknown key gives "". */
    @Test
    public void sampleAssetsParseIntoParks() {
        AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
        List<ParkerInfo> markers = ParseMapJsonData.takeAllMarkers(
                TestJsonData.readFromAssets(assets, "initMapJsonDataTest"));
        assertEquals(4, markers.size());
        assertEquals("宝龙广场地面停车场", markers.get(0).getName());
        assertEquals("isRented", markers.get(1).getIsRented());
        assertEquals("isFree", markers.get(2).getIsFree());

        ParseParkListJsonData parkList = new ParseParkListJsonData(
                TestJsonData.readFromAssets(assets, "initParkListJsonDataTest"));
        // The parser is built around the text, and both the price list and the message are read
        // from that one instance.
        List<ParkList> parks = parkList.takeParkListPriceData();
        assertEquals("附近", parkList.takeParkListMsg());
        assertEquals(3, parks.size());
        assertEquals("白天：5元/半小时夜间：8元/小时", parks.get(0).getCharge());

        ParkerInfo entrance = ParseCarListEntranceJsonData.takeParkerInfos(
                TestJsonData.readFromAssets(assets, "initEntranceSingleJsonDataTest"));
        assertEquals("宝龙广场地面停车场入口", entrance.getName());
        assertEquals("50", entrance.getEmpty());

        // A missing asset name yields the empty string rather than an exception.
        assertEquals("", TestJsonData.readFromAssets(assets, "unknown"));
    }

    /** The two mains print their lines (they also run with plain `java` from the built classes). */
    @Test
    public void mainsPrint() {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Autoflush is on, so every println reaches the buffer before it is read.
        System.setOut(new PrintStream(buffer, true));
        try {
            TestJavaMain.main(new String[0]);
            TestRouteLine.main(new String[0]);
        } finally {
            // Restored in finally, so a throwing main cannot leave later tests printing into the
            // buffer.
            System.setOut(out);
        }
        // Both mains together must print exactly this one line, so any extra output from either
        // fails the comparison.
        assertEquals("1234存在关键字" + System.lineSeparator(), buffer.toString());
    }
}
