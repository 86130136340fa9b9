-- The database, table and user that pj2_main's setup() reads; load with: mariadb < schema.sql
CREATE DATABASE IF NOT EXISTS spl0;
CREATE TABLE IF NOT EXISTS spl0.inraw (cout DATETIME, title VARCHAR(255), subj VARCHAR(255));
CREATE USER IF NOT EXISTS 'db_user'@'localhost' IDENTIFIED BY 'YOUR_PASSWORD';
GRANT ALL ON spl0.* TO 'db_user'@'localhost';
