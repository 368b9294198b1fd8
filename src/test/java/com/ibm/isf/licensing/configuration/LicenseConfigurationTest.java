/*
 * Checks FeatureType against its shipped configuration: one feature of each kind is built from a
 * value string, and bad names or values fail with their exact messages. It also loads extra
 * settings from a stream while a StreamLogHelper writes into byte buffers. The test then checks
 * that a valid type was added and logged, and that unknown client types and classes are reported
 * as errors and not registered.
 */
package com.ibm.isf.licensing.configuration;

import static org.junit.jupiter.api.Assertions.*;

import com.melreza.asb.util.logging.StreamLogHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.jupiter.api.Test;

class LicenseConfigurationTest
{
    @Test
    void featuresOfEachKindAreCreatedFromTheShippedFile() throws Exception
    {
        // Each value string is parsed by its type: "4" gives 4 CPUs, "U" unlimited seats, "Y"
        // enabled and "I" an incremental part number.
        assertEquals(4, ((ServerFeature) FeatureType.createFeature("Server", "4")).getCpuCount());
        ClientFeature client = (ClientFeature) FeatureType.createFeature("Client", "U");
        assertTrue(client.hasUnlimitedSeats());
        assertTrue(((ClientFeatureType) client.getType()).getClientType().isMetered());
        assertTrue(((ToggleFeature) FeatureType.createFeature("Toggle", "Y")).isEnabled());
        assertTrue(((TypeFeature) FeatureType.createFeature("Type", "I")).isIncrementalPartNumber());
        assertEquals("D1234", ((PartNumberFeature) FeatureType.createFeature("PartNumber", "D1234")).getPartNumber());
        assertEquals("server", ((ToggleFeatureType) FeatureType.getType("Toggle")).getPropertyComponent());
    }

    @Test
    void badNamesAndValuesAreRejectedWithTheirText()
    {
        // The messages name the unknown type or the rejected value with its type.
        assertEquals("The feature type name Nothing is not known to com.ibm.isf.licensing.configuration.FeatureType.",
                assertThrows(TypeNameParseException.class, () -> FeatureType.createFeature("Nothing", "1")).getMessage());
        assertEquals("The value 0 is not valid for the feature type Server.",
                assertThrows(FeatureValueParseException.class, () -> FeatureType.createFeature("Server", "0")).getMessage());
        assertThrows(FeatureValueParseException.class, () -> FeatureType.createFeature("Client", "many"));
        assertThrows(FeatureValueParseException.class, () -> FeatureType.createFeature("Toggle", "yes"));
        assertThrows(FeatureValueParseException.class, () -> FeatureType.createFeature("Type", "B2"));
    }

    @Test
    void streamsAddTypesAndUnknownClientTypesAreLogged() throws Exception
    {
        // Uses FeatureType once before loading the stream, so the shipped types are present when
        // the stream adds its own.
        FeatureType.getType("Server");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        // Normal messages go to out and errors to err; autoflush makes them readable at once.
        LicenseConfiguration.setLogHelper(new StreamLogHelper(new PrintStream(out, true), new PrintStream(err, true)));
        try
        {
            LicenseConfiguration.loadConfiguration(new ByteArrayInputStream((
                    "license.feature.type.name.x=Kiosk\n"
                    + "license.feature.Kiosk.type=ClientFeature\n"
                    + "license.client.Kiosk.type=Unknown\n"
                    + "license.feature.type.name.y=Odd\n"
                    + "license.feature.Odd.type=OddFeature\n").getBytes("ISO-8859-1")));
        }
        finally
        {
            // Restores a default helper so later code does not log into these buffers.
            LicenseConfiguration.setLogHelper(new StreamLogHelper());
        }
        assertEquals(3, ((ClientFeature) FeatureType.createFeature("Kiosk", "3")).getSeatCount());
        assertTrue(out.toString().contains("Feature type Kiosk of class com.ibm.isf.licensing.configuration.ClientFeatureType added"), out.toString());
        // The unknown client type and class are logged as errors, not thrown.
        assertTrue(err.toString().contains("The client type Unknown is not defined."), err.toString());
        assertTrue(err.toString().contains("The feature type class OddFeature is not known."), err.toString());
        assertNull(FeatureType.getType("Odd"));
    }
}
