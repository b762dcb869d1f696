package GlobalFunctions;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Databasehelper extends SQLiteOpenHelper{

    //The Android's default system path of your application database.
    public static String DB_PATH = "/data/data/com.meldenex.shineutility/databases/";
    private static String DB_NAME = "table_utility.txt";
    private static String DB_NAME_MY = "datafile.sqlite";
    private SQLiteDatabase myDataBase;
    public static int iNewUpdate=0;
    private final Context myContext;
    /**
     * Constructor
     * Takes and keeps a reference of the passed context in order to access to the application assets and resources.
     * @param context
     */
    public Databasehelper(Context context)
    {
        super(context, DB_NAME, null, 1);
        this.myContext = context;
    }
    /**
     * Creates a empty database on the system and rewrites it with your own database.
     * */
    public void createDataBase() throws IOException
    {
        boolean dbExist = checkDataBase(DB_NAME_MY);
        if(dbExist)
        {
            //do nothing - database already exist
        }else
        {
            //The copy needs the databases folder to exist.
            new File(DB_PATH).mkdirs();
            try
            {
                copyDataBase(DB_NAME,DB_NAME_MY);
            }
            catch (Exception e)
            {
                throw new Error("Error copying database");
            }
        }
    }

    /**
     * Check if the database already exist to avoid re-copying the file each time you open the application.
     * @return true if it exists, false if it doesn't
     */
    private boolean checkDataBase(String DB){
        boolean checkDB = false;
        try{
            File dbFile = new File(DB_PATH + DB);
            checkDB = dbFile.exists();
        }
        catch(Exception e)
        {
        }
        return checkDB;
    }
    /**
     * Copies your database from your local assets-folder to the just created empty database in the
     * system folder, from where it can be accessed and handled.
     * This is done by transfering bytestream.
     * */
    public void copyDataBase(String assetfile,String DB) {
        //Open your local db as the input stream
        InputStream myInput = null;
        //Open the empty db as the output stream
        OutputStream myOutput = null;
        try {
            myInput = myContext.getAssets().open(assetfile);
            //Path to the just created empty db
            String outFileName = DB_PATH + DB;
            //Open the empty db as the output stream
            myOutput = new FileOutputStream(outFileName);
            //transfer bytes from the inputfile to the outputfile
            byte[] buffer = new byte[1024];
            int length;
            while ((length = myInput.read(buffer))>0){
                myOutput.write(buffer, 0, length);
            }
            System.out.println("***************************************");
            System.out.println("####### Data base copied ##############");
            System.out.println("***************************************");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            //A copy that fails midway leaves no partial database behind
            if(myOutput != null)
                new File(DB_PATH + DB).delete();
        }
        finally{
            //Close the streams
            try{
                if(myOutput != null){
                    myOutput.flush();
                    myOutput.close();
                }
                if(myInput != null)
                    myInput.close();
                if(myDataBase != null)
                    myDataBase.close();
            }catch(IOException e){
                e.printStackTrace();
            }
        }
    }
    public void openDataBase() {
        //Open the database
        try{
            String myPath = DB_PATH + DB_NAME_MY;
            myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE );
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public synchronized void close()
    {
        if(myDataBase != null)
            myDataBase.close();
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Toast.makeText(myContext, oldVersion + ": :"+newVersion, Toast.LENGTH_SHORT).show();
    }
    public Cursor getData() {
        return null;
    }
    public String getSingleStr(String query)
    {
        SQLiteDatabase myDataBase = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME_MY, null, SQLiteDatabase.OPEN_READWRITE  );
        Cursor cur=myDataBase.rawQuery(query, null);
        int numRows=cur.getCount();
        cur.moveToFirst();
        String ReturnValue="";
        if(numRows<1)
        {
            ReturnValue="0";
        }
        else
        {
            ReturnValue=cur.getString(0);
        }
        cur.close();
        myDataBase.close();


        return ReturnValue;
    }

}
